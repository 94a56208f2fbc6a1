package com.belnevia.vendor;

import java.lang.reflect.Type;

/**
 * Helper object handed to a {@link Parser} for the type it parses.
 */
public final class ParserHelper extends Helper {
  /**
   * Only this package creates one; parseType makes a fresh one for each call.
   */
  ParserHelper(Type targetType) {
    super(targetType);
  }
}
