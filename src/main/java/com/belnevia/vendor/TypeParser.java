package com.belnevia.vendor;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses strings into the field types of the models: String, int and Integer. The input first
 * goes through the default input preprocessor, so the keyword "null" gives a Java null.
 */
public final class TypeParser {
  private final Map<Type, Parser<?>> parsers = new HashMap<Type, Parser<?>>();

  private TypeParser() {
    Parser<String> stringParser = new Parser<String>() {
      @Override
      public String parse(String input, ParserHelper context) {
        // A string input comes back as prepared, untrimmed.
        return input;
      }
    };
    Parser<Integer> integerParser = new Parser<Integer>() {
      @Override
      public Integer parse(String input, ParserHelper context) {
        // Trimmed so " 42 " gives 42; "4.2" or "" throw NumberFormatException.
        return Integer.valueOf(input.trim());
      }
    };
    parsers.put(String.class, stringParser);
    // int and Integer share one parser, so both give a boxed Integer.
    parsers.put(int.class, integerParser);
    parsers.put(Integer.class, integerParser);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Returns input as an object of targetType, or null for the "null" keyword. An input that is
   * not a number throws NumberFormatException for int, and a type with no parser throws
   * IllegalArgumentException.
   */
  public Object parseType(String input, Type targetType) {
    String prepared = new InputPreprocessorHelper(targetType).prepareWithDefaultInputPreprocessor(input);
    // Checked before the lookup, so the "null" keyword gives null even for int or a type with no
    // parser.
    if (prepared == null) {
      return null;
    }
    // The lookup is by exact Type; a subclass or a generic type finds no parser.
    Parser<?> parser = parsers.get(targetType);
    if (parser == null) {
      throw new IllegalArgumentException("No parser for type " + targetType);
    }
    return parser.parse(prepared, new ParserHelper(targetType));
  }

  public static final class Builder {
    private Builder() {
    }

    public TypeParser build() {
      return new TypeParser();
    }
  }
}
