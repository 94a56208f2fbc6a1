package com.belnevia.vendor;

/**
 * Dynamic Parser interface allows decide to parse or not. If this parser can parse, then canParse()
 * will return true.
 *
 * @param <T> the type of the parsed object, e.g. Integer or int
 */
interface DynamicParser<T> extends Parser<T> {
  /** Returns true if this is a parser that could parse */
  public boolean canParse(String input, ParserHelper confContext);
}
