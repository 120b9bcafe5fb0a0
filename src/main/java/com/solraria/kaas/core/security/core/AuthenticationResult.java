/*
 * Immutable wrapper for a native authentication return code, compared by code value and rendered
 * as short text.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class AuthenticationResult {
  private final int code;

  private AuthenticationResult(int code) {
    this.code = code;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(new Object[]{Integer.valueOf(this.code)});
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      AuthenticationResult authenticationresult;
      // An exact class match is required, so only another AuthenticationResult with the same code
      // is equal.
      if (obj != null && AuthenticationResult.class == obj.getClass()) {
        if (this.code != (authenticationresult = (AuthenticationResult) obj).code) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Each call builds a new instance, so results must be compared with equals, not ==.
   */
  public static AuthenticationResult of(int code) {
    return new AuthenticationResult(code);
  }

  @Override
  public final String toString() {
    String s;
    // Codes 0, -1, -2 and -4 have their own text; every other code, including -3, reads "Unknown
    // error".
    switch (code) {
      default:
        s = "Unknown error";
        break;

      case 0:
        s = "OK";
        break;

      case -1:
        s = "Buffer error";
        break;

      case -2:
        s = "Decrypt data error";
        break;

      case -4:
        s = "Tls alert error";
        break;
    }
    return s;
  }
}
