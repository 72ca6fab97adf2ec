package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    public static int ambientEnabled = 0x7f040045;

    public static int backgroundColor = 0x7f040066;

    public static int cameraBearing = 0x7f0400d3;

    public static int cameraMaxZoomPreference = 0x7f0400d4;

    public static int cameraMinZoomPreference = 0x7f0400d5;

    public static int cameraTargetLat = 0x7f0400d6;

    public static int cameraTargetLng = 0x7f0400d7;

    public static int cameraTilt = 0x7f0400d8;

    public static int cameraZoom = 0x7f0400d9;

    public static int latLngBoundsNorthEastLatitude = 0x7f040301;

    public static int latLngBoundsNorthEastLongitude = 0x7f040302;

    public static int latLngBoundsSouthWestLatitude = 0x7f040303;

    public static int latLngBoundsSouthWestLongitude = 0x7f040304;

    public static int liteMode = 0x7f04036f;

    public static int mapId = 0x7f040392;

    public static int mapType = 0x7f040393;

    public static int uiCompass = 0x7f04066f;

    public static int uiMapToolbar = 0x7f040670;

    public static int uiRotateGestures = 0x7f040671;

    public static int uiScrollGestures = 0x7f040672;

    public static int uiScrollGesturesDuringRotateOrZoom = 0x7f040673;

    public static int uiTiltGestures = 0x7f040674;

    public static int uiZoomControls = 0x7f040675;

    public static int uiZoomGestures = 0x7f040676;

    public static int useViewLifecycle = 0x7f04067e;

    public static int zOrderOnTop = 0x7f0406af;

    private attr() {}
  }

  public static final class id {
    public static int hybrid = 0x7f0a033c;

    public static int none = 0x7f0a0470;

    public static int normal = 0x7f0a0471;

    public static int satellite = 0x7f0a054e;

    public static int terrain = 0x7f0a0635;

    private id() {}
  }

  public static final class styleable {
    public static int MapAttrs_ambientEnabled = 0x00000000;

    public static int MapAttrs_backgroundColor = 0x00000001;

    public static int MapAttrs_cameraBearing = 0x00000002;

    public static int MapAttrs_cameraMaxZoomPreference = 0x00000003;

    public static int MapAttrs_cameraMinZoomPreference = 0x00000004;

    public static int MapAttrs_cameraTargetLat = 0x00000005;

    public static int MapAttrs_cameraTargetLng = 0x00000006;

    public static int MapAttrs_cameraTilt = 0x00000007;

    public static int MapAttrs_cameraZoom = 0x00000008;

    public static int MapAttrs_latLngBoundsNorthEastLatitude = 0x00000009;

    public static int MapAttrs_latLngBoundsNorthEastLongitude = 0x0000000a;

    public static int MapAttrs_latLngBoundsSouthWestLatitude = 0x0000000b;

    public static int MapAttrs_latLngBoundsSouthWestLongitude = 0x0000000c;

    public static int MapAttrs_liteMode = 0x0000000d;

    public static int MapAttrs_mapId = 0x0000000e;

    public static int MapAttrs_mapType = 0x0000000f;

    public static int MapAttrs_uiCompass = 0x00000010;

    public static int MapAttrs_uiMapToolbar = 0x00000011;

    public static int MapAttrs_uiRotateGestures = 0x00000012;

    public static int MapAttrs_uiScrollGestures = 0x00000013;

    public static int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 0x00000014;

    public static int MapAttrs_uiTiltGestures = 0x00000015;

    public static int MapAttrs_uiZoomControls = 0x00000016;

    public static int MapAttrs_uiZoomGestures = 0x00000017;

    public static int MapAttrs_useViewLifecycle = 0x00000018;

    public static int MapAttrs_zOrderOnTop = 0x00000019;

    public static int[] MapAttrs = {
      0x7f040045, 0x7f040066, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f04036f, 0x7f040392, 0x7f040393, 0x7f04066f, 0x7f040670, 0x7f040671, 0x7f040672, 0x7f040673, 0x7f040674, 0x7f040675, 0x7f040676, 0x7f04067e, 0x7f0406af
    };

    private styleable() {}
  }
}
