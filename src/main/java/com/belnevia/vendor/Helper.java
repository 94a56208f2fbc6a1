package com.belnevia.vendor;

import java.lang.reflect.Type;

/**
 * Base of the helpers handed to parsers, split strategies and input preprocessors; each one
 * serves a single target type.
 */
public abstract class Helper {
  final Type targetType;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Helper(Type targetType) {
    this.targetType = targetType;
  }
}
