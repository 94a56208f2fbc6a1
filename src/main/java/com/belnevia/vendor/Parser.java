package com.belnevia.vendor;

/**
 * 
 * The interface that must be implemented to have a custom parser.
 * 
 * @param <T>
 *          the type of the object that contains the values being parsed
 */
public interface Parser<T> {
  /**
   * Converts input into a T, using context for helper methods.
   */
  public T parse(String input, ParserHelper context);
}
