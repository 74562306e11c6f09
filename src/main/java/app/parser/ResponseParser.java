/*
 * Turns a raw byte array into a ParseResult that carries typed data.
 */
package app.parser;

public interface ResponseParser<T> {
	
	public ParseResult<T> parse(byte[] data);

}
