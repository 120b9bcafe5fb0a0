/*
 * Immutable wrapper for an operation result in which only 0 counts as success, compared by value
 * and rendered as short text.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class OperationStatus {
  private final int value;

  private OperationStatus(int value) {
    this.value = value;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(new Object[]{Integer.valueOf(this.value)});
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj == null) {
        return false;
      }
      // Integer arguments are compared against value, so OperationStatus.of(0).equals(0) is true.
      if (obj instanceof Integer) {
        return this.value == (new OperationStatus(((Integer) obj).intValue())).value;
      }
      if (OperationStatus.class != obj.getClass()) {
        return false;
      }
      OperationStatus operationstatus = (OperationStatus) obj;
      if (this.value != operationstatus.value) {
        return false;
      }
    }
    return true;
  }

  public static OperationStatus of(int value) {
    return new OperationStatus(value);
  }

  /**
   * Any nonzero value, positive or negative, is a failure.
   */
  public final boolean isOk() {
    return this.value == 0;
  }

  @Override
  public final String toString() {
    String s;
    // Only 0 has its own text; every other value, such as -1, prints "Unknown error".
    switch (value) {
      default:
        s = "Unknown error";
        break;

      case 0:
        s = "OK";
        break;
    }
    return s;
  }
}
