/*
 * Immutable result code compared by exact class and value, with isOk for zero and getCode for
 * callers that branch on the number.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Value wrapper around a native return code; the text covers 0 to -3.
 */
public final class ResultCode {
  private final int code;

  private ResultCode(int code) {
    this.code = code;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(new Object[]{Integer.valueOf(this.code)});
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      ResultCode resultcode;
      // Unlike in KeyStatus and OperationStatus, an Integer argument is never equal here, so
      // ResultCode.of(0).equals(0) is false.
      if (obj != null && ResultCode.class == obj.getClass()) {
        if (this.code != (resultcode = (ResultCode) obj).code) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Each call returns a new instance, so codes must be compared with equals.
   */
  public static ResultCode of(int code) {
    return new ResultCode(code);
  }

  public final boolean isOk() {
    return code == 0;
  }

  public final int getCode() {
    return code;
  }

  @Override
  public final String toString() {
    String s;
    // Code -3 maps to "Tls alert" here, whereas AuthenticationResult gives its TLS alert text to
    // -4.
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
        s = "Invalid key";
        break;

      case -3:
        s = "Tls alert";
        break;
    }
    return s;
  }
}
