/*
 * Gives matchers an empty release, so subclasses need only implement matches.
 */
package app.keyword;

public abstract class AbstractKeywordMatcher implements KeywordMatcher {

	@Override
	public void release() {
		
	}

}
