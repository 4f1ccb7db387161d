/*
 * Exposes the square feature's remotely configured values, each read through CloudProperties from
 * the "square.prop" file with a default when unset. The outer static methods only forward to the
 * single Companion instance, which holds the logic. List counts and the query interval are clamped
 * so negative remote values become 0, and onConfigChanged reacts only to change notices for this
 * file.
 */
package com.fennomex.camera.lite.square.config;

import org.cloud.library.property.CloudProperties;

import com.fennomex.camera.common.pref.PrefHelper;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.server.config.UserInfo;
import com.fennomex.camera.lite.square.stats.EventTracker;

public final class SquareConfig {

  public static final Companion Companion = new Companion();

  private static final String PREF_FILE_NAME = "square.prop";
  private static final String PREF_KEY_BF_LIST_COUNT = "bf_l_c_o";
  private static final String PREF_KEY_CF_LIST_COUNT = "cf_l_c_o";
  private static final String PREF_KEY_MISSION_QUERY_INTERVAL = "m_e_q_i";
  private static final String PREF_KEY_MISSION_SERVER_URL = "m_s_l";

  private static final String PREF_KEY_SQUARE_FUNCTION_ENABLED = "s_f_e";

  public static int getBfListCount() {
    return Companion.getBfListCount();
  }

  public static void onConfigChanged(String fileName) {
    Companion.onConfigChanged(fileName);
  }

  public static int getMaxPreloadPages() {
    return Companion.getMaxPreloadPages();
  }

  public static int getCfListCount() {
    return Companion.getCfListCount();
  }

  public static long getMissionQueryInterval() {
    return Companion.getMissionQueryInterval();
  }

  public static String getMissionServerUrl() {
    return Companion.getMissionServerUrl();
  }

  public static String getUserId() {
    return Companion.getUserId();
  }

  public static String getUserToken() {
    return Companion.getUserToken();
  }

  public static boolean isLoggerEnabled() {
    return Companion.isLoggerEnabled();
  }

  public static final class Companion {

    private Companion() {
    }

    //返回bf列表的内容个数
    public int getBfListCount() {
      // A remote value of -5 becomes 0, and an unset value gives 20.
      return Math.max(CloudProperties.getInt(PREF_FILE_NAME, PREF_KEY_BF_LIST_COUNT, 20), 0);
    }

    //返回cf列表的内容个数
    public int getCfListCount() {
      return Math.max(CloudProperties.getInt(PREF_FILE_NAME, PREF_KEY_CF_LIST_COUNT, 20), 0);
    }

    //任务查询的间隔时间，配置单位为分钟，返回毫秒
    public long getMissionQueryInterval() {
      // The default of 24 * 30 is 720 minutes, which converts to 720 * 60 * 1000 = 43,200,000
      // milliseconds.
      final int intervalMinutes =
              Math.max(CloudProperties.getInt(PREF_FILE_NAME, PREF_KEY_MISSION_QUERY_INTERVAL, 24 * 30), 0);
      // The long literals make the multiplication run in long, so large minute values do not
      // overflow int.
      return intervalMinutes * 60L * 1000L;
    }

    //获取任务URL
    public String getMissionServerUrl() {
      return CloudProperties.getString(PREF_FILE_NAME, PREF_KEY_MISSION_SERVER_URL, "http://short.example/mission");
    }

    public String getUserId() {
      return UserInfo.getUserId();
    }

    public String getUserToken() {
      return UserInfo.getUserToken();
    }

    public boolean isLoggerEnabled() {
      // Any non-zero remote value enables it; unset means disabled.
      return CloudProperties.getInt(PREF_FILE_NAME, PREF_KEY_SQUARE_FUNCTION_ENABLED, 0) != 0;
    }


    public void onConfigChanged(String fileName) {
      if (PREF_FILE_NAME.equals(fileName)) {
        // Compares the value stored under "sp_key_logger_s_e" with the current remote flag; this
        // method only reads that preference.
        boolean recorded = PrefHelper.getBoolean("pref_square", MainApplication.getContext(),
                "sp_key_logger_s_e", false);
        boolean loggerEnabled = isLoggerEnabled();
        // An event is logged only when the two values differ, with the stored value first and the
        // remote value second, both as "true" or "false".
        if (recorded != isLoggerEnabled()) {
          // 只统计变化
          EventTracker.logLoggerSwitchChange(String.valueOf(recorded),
                  String.valueOf(loggerEnabled));
        }
      }
    }


    public int getMaxPreloadPages() {
      // Fixed at 5 rather than read from remote configuration.
      return 5;
    }
  }
}
