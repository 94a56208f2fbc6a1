package com.belnevia.vendor;

/**
 * A preprocess that translates the keyword "null" to a Java null.
 */
final class NullInputPreprocessor implements InputPreprocessor {

  @Override
  public String prepare(String input, InputPreprocessorHelper context) {
    // Case and surrounding whitespace are ignored, so " NULL " also yields null. Input must be
    // non-null.
    if (input.trim().equalsIgnoreCase("null")) {
      return null;
    }
    return input;
  }
}
