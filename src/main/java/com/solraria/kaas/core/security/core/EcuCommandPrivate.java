/*
 * Sends a device update request through RestApi as the EncodedCommandSource, and supplies the hex
 * formatter that the security core uses in its log lines.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.Single;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import repository.EncodedCommandSource;

public final class EcuCommandPrivate implements EncodedCommandSource {
  private RestApi restApi;

  public EcuCommandPrivate() {
  }

  public EcuCommandPrivate(RestApi restApi) {
    this.restApi = restApi;
  }

  /**
   * Needs an instance built with a RestApi, because the no-argument constructor leaves restApi
   * null.
   */
  @Override
  public final Single<Boolean> getEncodedCommand(UpdateClientDeviceJsonRequest request) {
    return this.restApi.updateClientDevice(request);
  }

  public static String toHex(byte[] data) {
    int length = data != null ? (data.length << 1) + 2 : 16;
    StringBuilder stringbuilder = new StringBuilder(length);

    if (data != null) {
      // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1. Byte 0x0A
      // gives "10a" and then "0a", and -1 gives "1ff" and then "ff". A null array yields an empty
      // string.
      for (int i = 0; i < data.length; i++)
        stringbuilder.append(Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1));
    }

    return stringbuilder.toString();
  }

}
