/*
 * Immutable wrapper for a key status code, compared by value and rendered as short text.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class KeyStatus {
  private final int code;

  private KeyStatus(int code) {
    this.code = code;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(new Object[]{Integer.valueOf(this.code)});
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj == null) {
        return false;
      }
      // An Integer argument is compared with the code directly, so KeyStatus.of(-2).equals(-2) is
      // true; building a new KeyStatus first only carries the value over.
      if (obj instanceof Integer) {
        return this.code == (new KeyStatus(((Integer) obj).intValue())).code;
      }
      if (KeyStatus.class != obj.getClass()) {
        return false;
      }
      KeyStatus keystatus = (KeyStatus) obj;
      if (this.code != keystatus.code) {
        return false;
      }
    }
    return true;
  }

  /**
   * Each call creates a new instance, so statuses must be compared with equals.
   */
  public static KeyStatus of(int code) {
    return new KeyStatus(code);
  }

  public final int getCode() {
    return code;
  }

  @Override
  public final String toString() {
    String s;
    // Codes 0, -1 and -2 have their own text; any other code reads "Unknown error".
    switch (code) {
      default:
        s = "Unknown error";
        break;

      case 0:
        s = "OK";
        break;

      case -1:
        s = "Invalid";
        break;

      case -2:
        s = "Invalid key";
        break;
    }
    return s;
  }
}
