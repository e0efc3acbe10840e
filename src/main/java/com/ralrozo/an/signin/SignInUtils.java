/*
 * Turns the numeric codes from a failed sign-in into readable names for GameHelper's logs and
 * dialogs. It also logs what to check when the services report that the app is misconfigured.
 */
package com.ralrozo.an.signin;

import android.content.Context;
import android.util.Log;

/**
 * Names of the codes that GameHelper logs and shows in its dialogs.
 */
final class SignInUtils
{
  /**
   * The table is indexed by the service error code itself, so its order must follow the codes from
   * 0 upward.
   */
  private static final String[] ERROR_NAMES = { "SUCCESS", "SERVICE_MISSING", "SERVICE_VERSION_UPDATE_REQUIRED", "SERVICE_DISABLED",
      "SIGN_IN_REQUIRED", "INVALID_ACCOUNT", "RESOLUTION_REQUIRED", "NETWORK_ERROR", "INTERNAL_ERROR", "SERVICE_INVALID",
      "DEVELOPER_ERROR", "LICENSE_CHECK_FAILED" };

  /**
   * Logs what to check when the services answer that the application is misconfigured (10004).
   */
  static void logMisconfigurationInfo( Context context )
  {
    Log.w( "GameHelper", "**** The application is not configured for Play Games services." );
    Log.w( "GameHelper", "Check that package name " + context.getPackageName() + " and its signing certificate match the client id." );
  }

  static String errorCodeToString( int errorCode )
  {
    // Codes outside the table, negative ones included, get a generic name; 7 gives "NETWORK_ERROR
    // (7)" and 42 gives "Unknown error code (42)".
    String name = errorCode >= 0 && errorCode < ERROR_NAMES.length ? ERROR_NAMES[ errorCode ] : "Unknown error code";
    return name + " (" + errorCode + ")";
  }

  static String responseCodeToString( int responseCode )
  {
    // -1 and 0 are the platform's Activity result codes, and 10001 to 10004 are named sign-in
    // results; any other value echoes the number.
    switch ( responseCode )
    {
      case -1:
        return "RESULT_OK";
      case 0:
        return "RESULT_CANCELED";
      case 10001:
        return "RESULT_RECONNECT_REQUIRED";
      case 10002:
        return "RESULT_SIGN_IN_FAILED";
      case 10003:
        return "RESULT_LICENSE_FAILED";
      case 10004:
        return "RESULT_APP_MISCONFIGURED";
      default:
        return "Unknown response code (" + responseCode + ")";
    }
  }
}
