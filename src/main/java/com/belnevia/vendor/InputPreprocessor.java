package com.belnevia.vendor;

/**
 * Input preprocessor interface prepare input for parsing.
 *
 */
public interface InputPreprocessor {
  /**
   * Returns the input ready for parsing. The result may be null, as NullInputPreprocessor shows.
   */
  public String prepare(String input, InputPreprocessorHelper context);
}
