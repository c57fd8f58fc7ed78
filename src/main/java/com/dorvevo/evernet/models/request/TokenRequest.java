/*
 * Request body that pairs a push token with its env value, nested under the push_device field.
 */
package com.dorvevo.evernet.models.request;

public class TokenRequest {

  Device push_device;

  public TokenRequest(Device push_device) {
    this.push_device = push_device;
  }

  public TokenRequest(String token, String env) {
    this.push_device = new Device(token, env);
  }

  class Device {

    String token;
    String env;

    public Device(String token, String env) {
      this.token = token;
      this.env = env;
    }
  }
}
