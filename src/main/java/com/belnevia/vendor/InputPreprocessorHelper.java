package com.belnevia.vendor;

import java.lang.reflect.Type;

/**
 * 
 * Input preprocessor helper provides helper methods for classes that need to prepare their inputs.
 * 
 */
public final class InputPreprocessorHelper extends Helper {
  /**
   * Package-private, so only this package creates helpers, each for one target type.
   */
  InputPreprocessorHelper(Type targetType) {
    super(targetType);
  }

  /**
   * Applies the default input preprocessor to {@code input}.
   */
  public String prepareWithDefaultInputPreprocessor(String input) {
    // Null input is rejected here, before the default preprocessor sees it.
    if (input == null) {
      throw new NullPointerException(TypeParserUtility.makeNullArgumentErrorMsg("input"));
    }
    return TypeParserUtility.defaultInputPreprocessor().prepare(input, this);
  }
}
