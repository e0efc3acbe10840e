package com.ralrozo.an.signin;

/**
 * Why a sign-in failed: the services' error code and, when the failure came back from a resolution
 * activity, its result code (-100 when there was none).
 */
public final class SignInFailureReason
{
  int serviceErrorCode;
  int activityResultCode;

  SignInFailureReason( int serviceErrorCode )
  {
    // -100 marks that no activity result came with the failure; responseCodeToString prints it as
    // unknown.
    this( serviceErrorCode, -100 );
  }

  SignInFailureReason( int serviceErrorCode, int activityResultCode )
  {
    this.serviceErrorCode = serviceErrorCode;
    this.activityResultCode = activityResultCode;
  }

  @Override
  public String toString()
  {
    return "SignInFailureReason(serviceErrorCode:" + SignInUtils.errorCodeToString( serviceErrorCode ) + ", activityResultCode:" + SignInUtils.responseCodeToString( activityResultCode ) + ")";
  }
}
