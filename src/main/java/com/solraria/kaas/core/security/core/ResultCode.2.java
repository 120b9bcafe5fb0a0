package com.solraria.kaas.core.security.core;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class ResultCode {
    private final int code;

    private ResultCode(int code) {
        this.code = code;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResultCode number = (ResultCode) o;
        return code == number.code;
    }

    public static ResultCode of(int i) {
        return new ResultCode(i);
    }

    @SuppressWarnings("unused")
    public final boolean isOk() {
        return code == 0;
    }

    @SuppressWarnings("unused")
    public final int getCode() {
        return code;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code);
    }

    @Override
    public final String toString() {
        // Only 0, -1, -2 and -3 have names. Any other value, for example 7 or -4, prints "Unknown
        // error", and isOk reports false for it.
        switch (code) {
            case 0:
                return "OK";
            case -1:
                return "Error";
            case -2:
                return "Invalid key";
            case -3:
                return "Tls alert";
        }
        return "Unknown error";
    }
}
