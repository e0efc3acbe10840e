/*
 * Reports a sign-in failure through the helper's notifyListener when the posted runnable runs.
 */
package com.ralrozo.an.signin;

final class DelayedSignInFailure implements Runnable
{
  final GameHelper helper;

  @Override
  public final void run()
  {
    this.helper.notifyListener( false );
  }

  DelayedSignInFailure( GameHelper helper )
  {
    this.helper = helper;
  }
}
