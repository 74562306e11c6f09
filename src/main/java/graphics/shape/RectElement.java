/*
 * A plain holder for four edge coordinates with package-visible fields. The no-argument
 * constructor leaves every edge at 0, and top has a getter but no setter.
 */
package graphics.shape;

public class RectElement extends GraphicElement
{
  float top;
  float left;
  float right;
  float bottom;

  public RectElement()
  {
  }

  public RectElement(float left, float top, float right, float bottom)
  {

    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public float getRight()
  {

    return this.right;
  }

  public float getBottom()
  {

    return this.bottom;
  }

  public float getLeft()
  {

    return this.left;
  }

  public float getTop()
  {

    return this.top;
  }

  public void setRight(float right)
  {

    this.right = right;
  }

  public void setBottom(float bottom)
  {

    this.bottom = bottom;
  }

  public void setLeft(float left)
  {

    this.left = left;
  }
}
