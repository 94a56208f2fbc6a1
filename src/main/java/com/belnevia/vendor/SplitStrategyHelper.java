package com.belnevia.vendor;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * Helper object that provides methods for the {@link SplitStrategy}.
 * 
 */
public final class SplitStrategyHelper extends Helper {
  // null placeholder passed as the helper argument to the default split strategy
  private static final SplitStrategyHelper IGNORED = null;

  SplitStrategyHelper(Type targetType) {
    super(targetType);
  }

  /**
   * Splits {@code input} using the default split strategy.
   */
  public List<String> splitWithDefaultSplitStrategy(String input) {
    // Null input fails here with a NullPointerException, before the default strategy runs.
    if (input == null) {
      String message = TypeParserUtility.makeNullArgumentErrorMsg("input");
      throw new NullPointerException(message);
    }
    // The default strategy receives IGNORED, not this helper.
    return TypeParserUtility.defaultSplitStrategy()
        .split(input, IGNORED);
  }
}
