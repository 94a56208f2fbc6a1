package com.belnevia.vendor;

import java.util.List;

/**
 * 
 * The Strategy interface to be used to decide how the input string will be broken into chunks.
 * 
 */
public interface SplitStrategy {
  /**
   * Breaks input into the chunks this strategy defines.
   */
  public List<String> split(String input, SplitStrategyHelper context);
}
