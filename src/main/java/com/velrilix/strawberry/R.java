package com.velrilix.strawberry;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f040002;
    public static int white = 0x7f040014;

    private color() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0a0000;
    public static int ic_launcher_round = 0x7f0a0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0b0001;

    private string() {}
  }

  public static final class style {
    public static int Theme_VoiceAssistant = 0x7f0c0008;

    private style() {}
  }

  public static final class xml {
    public static int voice_interaction_service = 0x7f0e0000;

    private xml() {}
  }
}
