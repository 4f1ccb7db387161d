/*
 * Holds app-wide hooks and lookup helpers for the square feature: a static event logger and a
 * static configuration that other code registers once and later reads, plus thin forwarders to the
 * mission record store and to SquareConfig. The three findActive* methods scan a mission list for
 * an entry with state 1 and matching main and sub class, and differ only in how they weigh the
 * mission's special subject. Both static fields stay null until their setters are called, so
 * getters can return null before registration.
 */
package com.fennomex.camera.lite.square;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fennomex.camera.lite.square.config.SquareConfig;
import com.fennomex.camera.lite.square.bean.Mission;
import com.fennomex.camera.lite.square.store.MissionRecordStore;

import java.util.List;

/**
 * 配置，以及一些相关实体的独立操作接口
 */
public class SquareHelper {
  public interface IEventLogger {
    void log(int event, Bundle bundle);
  }
  private static IEventLogger eventLogger = null;

  /**
   * The context argument is not used, and the logger is kept in a static field for the life of the
   * process; passing null clears it.
   */
  public static void setEventLogger(Context context, IEventLogger eventLogger) {
    SquareHelper.eventLogger = eventLogger;
  }
  public static IEventLogger getEventLogger() {
    return eventLogger;
  }

  public static long getPendingCount() {
    return MissionRecordStore.getInstance().getPendingCount();
  }
  public static long getMissionQueryInterval() {
    return SquareConfig.getMissionQueryInterval();
  }
  /**
   * Returns true only when the cloud property read by SquareConfig.isLoggerEnabled is non-zero, so
   * this flag and the logger switch are the same value.
   */
  public static boolean isSquareEnabled() {
    return SquareConfig.isLoggerEnabled();
  }

  public interface IConfiguration {
    int getRetryCount();
    int getPageSize();
    void openPage(Activity activity, String page);
    void openMission(Activity activity, Mission mission);
    String getAppName();
    int getAppIcon();
  }
  /**
   * Not assigned until setConfiguration runs, so getConfiguration returns null before that despite
   * the annotation.
   */
  @NonNull
  private static IConfiguration configuration;
  public static void setConfiguration(@NonNull IConfiguration configuration) {
    SquareHelper.configuration = configuration;
  }
  public static IConfiguration getConfiguration() {
    return SquareHelper.configuration;
  }

  public static void resetMission(long missionId) {
    MissionRecordStore.getInstance().resetMission(missionId);
  }
  /**
   * 找到符合任务属性的正在进行中的任务
   */
  public static Mission findActiveMission(long missionManId, long missionSubId,
                                          List<Mission> missions) {
    // An empty or null list short-circuits to null, the same result as a list with no match.
    if (missions == null || missions.size() == 0) {
      return null;
    }
    Mission mission = null;
    // Only the first match in list order is returned; later duplicates are ignored.
    for (Mission item : missions) {
      if (1 == item.state && item.materialMainClass == missionManId
              && item.materialSubClass == missionSubId) {
        mission = item;
        break;
      }
    }
    return mission;
  }

  /**
   * 找到符合任务属性的正在进行中的任务,其subject包含在参数中
   *
   * @param highPrioritySubjects 如果有指定的subject就必须命中
   */
  public static Mission findActiveMissionInSubjects(long missionManId, long missionSubId,
                                                    List<Long> highPrioritySubjects,
                                                    List<Mission> missions) {
    if (missions == null || missions.size() == 0) {
      return null;
    }
    for (Mission item : missions) {
      if (1 == item.state && item.materialMainClass == missionManId
              && item.materialSubClass == missionSubId) {
        // With no subject list, the first active mission of the class wins regardless of its own
        // subject.
        if (highPrioritySubjects == null || highPrioritySubjects.size() == 0) {
          //没有指定的subject, 直接命中
          return item;
        }
        // 判断subject是不是在参数中
        final long subject = item.materialSpecialSubject;
        // A mission whose subject is zero or negative counts as a match for any subject list, so
        // for subjects [7, 9] a mission with subject 0 or 9 is returned but one with subject 5 is
        // skipped.
        if (subject <= 0 || highPrioritySubjects.contains(subject)) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * 找到指定subject的任务
   */
  public static Mission findActiveMissionBySubject(long materialMainClassId, long materialSubClassId,
                                                   long materialSpecialSubject, List<Mission> missions) {
    if (missions == null || missions.size() == 0) {
      return null;
    }
    Mission mission = null;
    for (Mission item : missions) {
      if (1 == item.state && item.materialMainClass == materialMainClassId
              && item.materialSubClass == materialSubClassId) {
        // The first class match is kept as a fallback, so a result is returned even if no mission
        // has the exact subject. Example: for subject 8 and active class matches with subjects 3,
        // 8, the 8 entry is returned; with subjects 3, 5, the 3 entry is returned.
        if (mission == null) {
          mission = item;
        }
        if (item.materialSpecialSubject == materialSpecialSubject) {
          mission = item;
          break;
        }
      }
    }
    return mission;
  }
}
