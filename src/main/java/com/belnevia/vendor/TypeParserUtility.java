package com.belnevia.vendor;

import java.util.ArrayList;
import java.util.List;

/**
 * Static utilities shared by the type parser and its helpers.
 */
final class TypeParserUtility {
  /**
   * A single shared instance is handed out on every call.
   */
  private static final InputPreprocessor DEFAULT_INPUT_PREPROCESSOR = new NullInputPreprocessor();

  /** Splits on commas and trims each chunk; a blank input gives no chunk. */
  private static final SplitStrategy DEFAULT_SPLIT_STRATEGY = new SplitStrategy() {
    @Override
    public List<String> split(String input, SplitStrategyHelper context) {
      List<String> chunks = new ArrayList<String>();
      // Without this, "  " would give one empty chunk, because splitting it yields a single
      // element.
      if (input.trim().length() == 0) {
        return chunks;
      }
      // split drops trailing empties but keeps inner ones: "a,b," gives [a, b], while "a,,b" gives
      // [a, "", b].
      for (String chunk : input.split(",")) {
        chunks.add(chunk.trim());
      }
      return chunks;
    }
  };

  private TypeParserUtility() {
  }

  static String makeNullArgumentErrorMsg(String argumentName) {
    return "Argument named '" + argumentName + "' is illegally set to null!";
  }

  static InputPreprocessor defaultInputPreprocessor() {
    return DEFAULT_INPUT_PREPROCESSOR;
  }

  static SplitStrategy defaultSplitStrategy() {
    return DEFAULT_SPLIT_STRATEGY;
  }
}
