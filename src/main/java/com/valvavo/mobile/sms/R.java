package com.valvavo.mobile.sms;

public final class R {
  private R() {}
}
