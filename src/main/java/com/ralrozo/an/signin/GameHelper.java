/*
 * Manages a GoogleApiClient sign-in lifecycle for a game: setup builds the client, onActivityStart
 * and onActivityStop connect and disconnect it, and the connection callbacks choose between
 * launching a resolution, showing an error dialog or reporting failure. Each outcome funnels into
 * notifyListener, which on success replays achievements saved offline in the inherited prefs and
 * runs a pendingAction queued by showAchievements or showLeaderboards. The connecting,
 * resolvingResult, userInitiated, userCancelled and connectOnStart flags are shared across these
 * callbacks and gate repeated attempts, while a count of user cancellations persists in its own
 * preferences file. setup must run before onActivityStart, onActivityStop or any client use, and
 * the lifecycle and sign-in entry points skip their work below API level 9.
 */
package com.ralrozo.an.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.util.ArrayList;

public final class GameHelper extends AchievementIdLoader implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
  static String            ERROR_CONFIG_MESSAGE      = "The application is incorrectly configured. Check that the package name and signing certificate match the client ID created in Developer Console. Also, if the application is not yet published, check that the account you are trying to sign in with is listed as a tester account. See logs for more information.";
  static String            SIGN_IN_FAILED_MESSAGE    = "Sign-In failed";
  static String            LICENSE_FAILED_MESSAGE    = "gamehelper_license_failed";
  static String            UNKNOWN_ERROR_MESSAGE     = "Unknown Error";
  static String            GINGERBREAD_MESSAGE       = "This feature is available from Android sdk version 2.3 (GingerBread)";

  /**
   * 0 means nothing pending, 1 opens achievements and 2 opens leaderboards after the next
   * successful sign-in; notifyListener resets it to 0 on any result.
   */
  public byte              pendingAction             = 0;

  /**
   * Set once by setup; checkSetup and a repeated setup call both test it.
   */
  private boolean          setupDone                 = false;
  /**
   * True from the start of a connect until onConnected, a failure report or onActivityStop;
   * beginUserInitiatedSignIn refuses to start another flow while it is set, and onActivityResult
   * drops results while it is clear.
   */
  private boolean          connecting                = false;
  /**
   * Set while a resolution activity started with request code 9001 is outstanding, so
   * resolveConnectionResult does not start a second one.
   */
  boolean                  resolvingResult           = false;
  /**
   * Set when the user cancels a resolution; automatic failures are then reported without resolving
   * until a user-initiated sign-in clears it.
   */
  boolean                  userCancelled             = false;
  /**
   * Cleared by onActivityStop; dialogs and resolutions need it non-null.
   */
  Activity                 activity                  = null;
  Context                  appContext                = null;
  /**
   * Consumed by setup, which builds client from it and then sets it to null.
   */
  GoogleApiClient.Builder  clientBuilder             = null;
  com.google.android.gms.games.f gamesOptions        = com.google.android.gms.games.f.a().a();
  com.google.android.gms.plus.h plusClient           = null;
  com.google.android.gms.common.api.d apiClientBuilder = null;
  GoogleApiClient          client                    = null;
  SignInCallbacks          gameActions;
  /**
   * Bit flags read in setup, where 1, 2, 4 and 8 each add a set of APIs; 3 requests the first
   * two.
   */
  int                      clientsRequested          = 3;
  /**
   * When false, onActivityStart reports failure after a delay instead of connecting; a
   * cancellation or a shown connection error clears it, and a user sign-in or a successful
   * connection sets it again.
   */
  boolean                  connectOnStart            = true;
  /**
   * Forces onConnectionFailed to resolve regardless of the cancellation count.
   */
  boolean                  userInitiated             = false;
  /**
   * Set from the connection hint in onConnected; startConnection clears invitation and
   * turnBasedMatch before each connect it starts.
   */
  Invitation               invitation;
  ArrayList                requests;
  TurnBasedMatch           turnBasedMatch;
  /**
   * The last failure from onConnectionFailed; beginUserInitiatedSignIn resumes resolving it
   * instead of reconnecting when it is non-null.
   */
  ConnectionResult         connectionResult          = null;
  /**
   * Set only by showConnectionError and cleared on success, suspension and cancellation;
   * notifyListener's log uses it to tell failures with an error from those without.
   */
  SignInFailureReason      connectionError           = null;
  /**
   * When false, showConnectionError only logs the error instead of showing a dialog.
   */
  boolean                  showErrorDialogs          = true;
  boolean                  debugLogs                 = false;
  GameHelperListener       setupListener             = null;
  /**
   * Automatic failures are resolved only while the stored cancellation count is below this, so at
   * 0 only user-initiated sign-ins are resolved.
   */
  int                      maxAttempts               = 0;
  /**
   * Created in the constructor, so it posts to the constructing thread's looper; onActivityStart
   * uses it to delay a failure report.
   */
  Handler                  handler;

  /**
   * A separate preferences file that holds only the cancellation count, apart from the achievement
   * prefs.
   */
  private final String     prefsName                 = "GAMEHELPER_SHARED_PREFS";
  private final String     cancellationsKey          = "KEY_SIGN_IN_CANCELLATIONS";

  /**
   * The neutral OK button has no listener, so pressing it only dismisses the dialog.
   */
  private static Dialog makeMessageDialog( Activity cont, String txt )
  {
    AlertDialog.Builder builder = new AlertDialog.Builder( cont );
    builder.setMessage( txt ).setNeutralButton( android.R.string.ok, null );
    return builder.create();
  }

  /**
   * The store link is built from the activity's package name, so it points at whichever package
   * runs this code; id is passed into the builder chain with it.
   */
  public static Intent createShareIntent( String message, Activity activity, String id )
  {
    String uri = "https://market.android.com/details?id=" + activity.getPackageName() + "&utm_source=igtGPlus";
    Intent shareIntent = new com.google.android.gms.plus.r( activity ).a( "text/plain" ).a( ( CharSequence ) message ).a( Uri.parse( uri ) ).a( "OPEN_APP", Uri.parse( uri ), id ).b( id ).a();

    return shareIntent;
  }

  /**
   * Stops the connection and turns off automatic connection on later starts before reporting, then
   * picks a dialog from the activity result code: 10002, 10003 and 10004 show the fixed messages,
   * and any other code passes the service error code to g.a, falling back to the unknown-error
   * text with that code's name when g.a returns null.
   */
  private void showConnectionError( SignInFailureReason error )
  {
    Dialog errorDialog = null;
    connectOnStart = false;
    disconnect();

    this.connectionError = error;
    // error is dereferenced here before the null check below, so callers must pass a non-null
    // reason.
    if ( error.activityResultCode == 10004 )
      SignInUtils.logMisconfigurationInfo( appContext );

    if ( connectionError != null )
    {
      int clientErrorCode = connectionError.serviceErrorCode;
      int serverErrorCode = connectionError.activityResultCode;

      if ( showErrorDialogs )
      {
        if ( activity == null )
          Log.e( "GameHelper", "*** No Activity. Can't show failure dialog!" );
        else
        {
          switch ( serverErrorCode )
          {
            case 10002:
              errorDialog = makeMessageDialog( activity, SIGN_IN_FAILED_MESSAGE );
              break;
            case 10003:
              errorDialog = makeMessageDialog( activity, LICENSE_FAILED_MESSAGE );
              break;
            case 10004:
              errorDialog = makeMessageDialog( activity, ERROR_CONFIG_MESSAGE );
              break;
            default:
              errorDialog = com.google.android.gms.common.g.a( clientErrorCode, activity );
              if ( errorDialog == null )
              {
                Log.e( "GameHelper", "No standard error dialog available. Making fallback dialog." );
                errorDialog = makeMessageDialog( activity, UNKNOWN_ERROR_MESSAGE + " " + SignInUtils.errorCodeToString( clientErrorCode ) );
              }
          }
          errorDialog.show();
        }
      }
      else
        logDebug( "Not showing error dialog because mShowErrorDialogs==false. Error was: " + this.connectionError );
    }

    // connecting is cleared only after the dialog step, then failure is reported, so a later user
    // sign-in can start a new flow.
    connecting = false;
    notifyListener( false );
  }

  /**
   * Throws IllegalStateException until setup has run.
   */
  private void checkSetup( String methodName )
  {
    if ( !setupDone )
    {
      String error = "GameHelper error: Operation attempted without setup: " + methodName + ". The setup() method must be called before attempting any other operation.";
      logError( error );
      throw new IllegalStateException( error );
    }
  }

  /**
   * Commits at once, so each replayed achievement is recorded individually.
   */
  private void putStringPref( String key, String val )
  {
    System.out.println( "devfinal: change value of key" + val );
    prefsEditor.putString( key, val );
    prefsEditor.commit();
  }

  /**
   * API level 9 is the lowest supported; below it the entry points show GINGERBREAD_MESSAGE or do
   * nothing.
   */
  public static boolean isApiLevelSupported()
  {
    return Build.VERSION.SDK_INT >= 9;
  }

  /**
   * Returns null when activity is null, which is the case after onActivityStop until the next
   * onActivityStart.
   */
  private Dialog makeSimpleDialog( String txt )
  {
    if ( activity == null )
    {
      logError( "*** makeSimpleDialog failed: no current Activity!" );
      return null;
    }
    return makeMessageDialog( activity, txt );
  }

  private void logDebug( String msg )
  {
    if ( debugLogs )
      Log.d( "GameHelper", "GameHelper: " + msg );
  }

  private static void logWarning( String msg )
  {
    Log.w( "GameHelper", "!!! GameHelper WARNING: " + msg );
  }

  private static void logError( String msg )
  {
    Log.e( "GameHelper", "*** GameHelper ERROR: " + msg );
  }

  /**
   * Replays achievements stored while offline. Each id in the inherited achievementIds is looked
   * up in prefs, where a value holds three separator-joined fields: done, amount and kind. Entries
   * with done false are re-sent by kind (0 as steps, 1 as an unlock, 2 only marked) and rewritten
   * with done true; for example, fields false, 5, 0 send 5 steps and store true, 5, 0. A value of
   * "0" is skipped, and any exception, such as a malformed entry, silently ends the whole pass.
   */
  private void flushPendingAchievements()
  {
    try
    {
      if ( isApiLevelSupported() )
      {
        for ( int i = 0 ; i < achievementIds.size() ; i++ )
        {
          if ( prefs.contains( ( String ) achievementIds.get( i ) ) )
          {
            String fullCheckString = prefs.getString( ( String ) achievementIds.get( i ), "0" );
            if ( !fullCheckString.equalsIgnoreCase( "0" ) )
            {
              String[] bools = fullCheckString.split( separator );
              boolean done = Boolean.parseBoolean( bools[ 0 ] );
              if ( !done )
              {
                switch ( Integer.parseInt( bools[ 2 ] ) )
                {
                  case 0:
                    reportAchievementSteps( ( String ) achievementIds.get( i ), Long.parseLong( bools[ 1 ] ) );
                    String dataIncremental = true + separator + bools[ 1 ] + separator + bools[ 2 ];
                    putStringPref( ( String ) achievementIds.get( i ), dataIncremental );
                    break;
                  case 1:
                    reportAchievement( ( String ) achievementIds.get( i ), ( int ) Long.parseLong( bools[ 1 ] ) );
                    String data = true + separator + bools[ 1 ] + separator + bools[ 2 ];
                    putStringPref( ( String ) achievementIds.get( i ), data );
                    break;
                  case 2:
                    dataIncremental = true + separator + bools[ 1 ] + separator + bools[ 2 ];
                    putStringPref( ( String ) achievementIds.get( i ), dataIncremental );
                    break;
                  default:

                }

              }

            }

          }

        }
      }
    }
    catch ( Exception e )
    {
    }
  }

  /**
   * Resets the stored cancellation count and clears userCancelled so the user can retry after
   * cancelling. If already connected, it reports success at once, which also runs any
   * pendingAction; if a flow is running, it returns without notifying; otherwise it resumes an
   * earlier failure's resolution or connects afresh. client must already be built by setup.
   */
  private void beginUserInitiatedSignIn()
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "beginUserInitiatedSignIn: resetting attempt count." );

      SharedPreferences sp = appContext.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
      android.content.SharedPreferences.Editor spe = sp.edit();
      spe.putInt( cancellationsKey, 0 );
      spe.commit();

      userCancelled = false;
      connectOnStart = true;

      if ( client.isConnected() )
      {
        logWarning( "beginUserInitiatedSignIn() called when already connected. " + "Calling listener directly to notify of success." );
        notifyListener( true );
        return;
      }
      else if ( connecting )
      {
        logWarning( "beginUserInitiatedSignIn() called when already connecting. " + "Be patient! You can only call this method after you get an " + "onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable " + "the sign-in button on startup and also when it's clicked, and re-enable " + "when you get the callback." );
        return;
      }

      logDebug( "Starting USER-INITIATED sign-in flow." );
      userInitiated = true;

      if ( connectionResult != null )
      {
        logDebug( "beginUserInitiatedSignIn: continuing pending sign-in flow." );
        connecting = true;
        resolveConnectionResult();
      }
      else
      {
        logDebug( "beginUserInitiatedSignIn: starting new sign-in flow." );
        connecting = true;
        startConnection();
      }
    }
    else
      makeSimpleDialog( GINGERBREAD_MESSAGE ).show();
  }

  /**
   * Clearing invitation and turnBasedMatch first means onConnected sets them only from the new
   * connection's hint.
   */
  private void startConnection()
  {
    if ( client.isConnected() )
    {
      logDebug( "Already connected." );
      return;
    }

    logDebug( "Starting connection." );
    connecting = true;
    invitation = null;
    turnBasedMatch = null;
    client.connect();
  }

  private int getSignInCancellations()
  {
    SharedPreferences sp = appContext.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
    return sp.getInt( cancellationsKey, 0 );
  }

  /**
   * Launches the resolution activity with request code 9001, which onActivityResult answers. If
   * the intent can no longer be sent it reconnects, while any other exception or a result without
   * a resolution ends in showConnectionError; a null connectionResult does nothing.
   */
  private void resolveConnectionResult()
  {
    if ( resolvingResult )
    {
      logDebug( "We're already expecting the result of a previous resolution." );
      return;
    }

    if ( connectionResult != null )
    {
      logDebug( "resolveConnectionResult: trying to resolve result: " + connectionResult );
      if ( connectionResult.hasResolution() )
      {
        logDebug( "Result has resolution. Starting it." );
        try
        {
          // Set before the launch so that a repeated call while the activity is open returns
          // early; it is cleared in onActivityResult, in onActivityStop or in the failure branch
          // below.
          resolvingResult = true;
          connectionResult.startResolutionForResult( activity, 9001 );
        }
        catch ( IntentSender.SendIntentException e )
        {
          logDebug( "SendIntentException, so connecting again." );
          startConnection();
        }
        catch ( Exception e )
        {
          e.printStackTrace();
          resolvingResult = false;
          showConnectionError( new SignInFailureReason( connectionResult.getErrorCode() ) );
        }
      }
      else
      {
        logDebug( "resolveConnectionResult: result has no resolution. Giving up." );
        showConnectionError( new SignInFailureReason( connectionResult.getErrorCode() ) );
      }
    }
  }

  /**
   * Only logs a warning when the client is already disconnected.
   */
  private void disconnect()
  {
    if ( client.isConnected() )
    {
      logDebug( "Disconnecting client." );
      client.disconnect();
    }
    else
      Log.w( "GameHelper", "disconnect() called when client was already disconnected." );
  }

  /**
   * Treats a suspension as a failure with no error, so the failure report carries no dialog.
   */
  @Override
  public final void onConnectionSuspended( int cause )
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "onConnectionSuspended, cause=" + cause );
      disconnect();
      connectionError = null;
      logDebug( "Making extraordinary call to onSignInFailed callback" );
      connecting = false;

      notifyListener( false );
    }
  }

  /**
   * Must be forwarded from the activity, and only request code 9001 is handled. resolvingResult is
   * cleared first so a later resolution may start. -1 (logged as RESULT_OK) and 10001 reconnect, 0
   * is a user cancellation, and other codes show the connection error.
   */
  public final void onActivityResult( int requestCode, int responseCode )
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "onActivityResult: req=" + ( requestCode == 9001 ? "RC_RESOLVE" : String.valueOf( requestCode ) ) + ", resp=" + SignInUtils.responseCodeToString( responseCode ) );
      if ( requestCode != 9001 )
      {
        logDebug( "onActivityResult: request code not meant for us. Ignoring." );
        return;
      }

      resolvingResult = false;

      if ( !connecting )
      {
        System.out.println( "devfinal: onActivityResult-rescode-/not connecting" + responseCode );
        logDebug( "onActivityResult: ignoring because we are not connecting." );
        return;
      }
      else if ( responseCode == -1 )
      {
        logDebug( "onAR: Resolution was RESULT_OK, so connecting current client again." );
        startConnection();
      }
      else if ( responseCode == 10001 )
      {
        logDebug( "onAR: Resolution was RECONNECT_REQUIRED, so reconnecting." );
        startConnection();
      }
      else if ( responseCode == 0 )
      {
        logDebug( "onAR: Got a cancellation result, so disconnecting." );
        // A cancellation turns off automatic connection and marks the user as having cancelled, so
        // later automatic failures are reported without resolving.
        userCancelled = true;
        connectOnStart = false;
        userInitiated = false;
        connectionError = null;
        connecting = false;
        client.disconnect();

        // Both values come from the stored count, so newCount is cancels plus one;
        // onConnectionFailed compares this count with maxAttempts.
        int cancels = getSignInCancellations();
        int newCount = getSignInCancellations() + 1;

        SharedPreferences sp = appContext.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
        android.content.SharedPreferences.Editor spe = sp.edit();
        spe.putInt( cancellationsKey, newCount );
        spe.commit();

        logDebug( "onAR: # of cancellations " + cancels + " --> " + newCount + ", max " + maxAttempts );

        notifyListener( false );
      }
      else
      {
        logDebug( "onAR: responseCode=" + SignInUtils.responseCodeToString( responseCode ) + ", so giving up." );

        // A dialog and a failure report follow only when a connection result is stored.
        if ( connectionResult != null )
          showConnectionError( new SignInFailureReason( connectionResult.getErrorCode(), responseCode ) );
      }

    }

  }

  /**
   * Attaches the activity, then either connects or, when connectOnStart is false, posts
   * DelayedSignInFailure to report failure one second later. checkSetup runs after the activity is
   * stored, so a call before setup replaces activity and then throws.
   */
  public final void onActivityStart( Activity act )
  {
    if ( isApiLevelSupported() )
    {
      this.activity = act;
      this.appContext = act.getApplicationContext();

      logDebug( "onStart" );
      checkSetup( "onStart" );

      if ( connectOnStart )
      {
        if ( client.isConnected() )
        {
          Log.w( "GameHelper", "GameHelper: client was already connected on onStart()" );
        }
        else
        {
          logDebug( "Connecting client." );
          connecting = true;
          client.connect();
        }
      }
      else
      {
        logDebug( "Not attempting to connect becase mConnectOnStart=false" );
        logDebug( "Instead, reporting a sign-in failure." );
        handler.postDelayed( new DelayedSignInFailure( this ), 1000 );
      }
    }
  }

  @Override
  public final void onConnected( Bundle connectionHint )
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "onConnected: connected!" );

      // A null hint leaves invitation, requests and turnBasedMatch as they were.
      if ( connectionHint != null )
      {
        logDebug( "onConnected: connection hint provided. Checking for invite." );
        Invitation inv = ( Invitation ) connectionHint.getParcelable( "invitation" );
        if ( inv != null && inv.e() != null )
        {
          logDebug( "onConnected: connection hint has a room invite!" );
          this.invitation = inv;
          logDebug( "Invitation ID: " + invitation.e() );
        }

        this.requests = com.google.android.gms.games.c.r.a( connectionHint );
        if ( !this.requests.isEmpty() )
        {
          logDebug( "onConnected: connection hint has " + this.requests.size() + " request(s)" );
        }

        logDebug( "onConnected: connection hint provided. Checking for TBMP game." );
        this.turnBasedMatch = ( TurnBasedMatch ) connectionHint.getParcelable( "turn_based_match" );
      }
      logDebug( "succeedSignIn" );

      // Success resets the flow: automatic connection is re-enabled for later starts and
      // userInitiated is cleared, so the next automatic failure again obeys maxAttempts.
      connectionError = null;
      connectOnStart = true;
      userInitiated = false;
      connecting = false;
      notifyListener( true );

    }

  }

  /**
   * Stores the result, then decides whether to resolve it: always when the user started the
   * sign-in, never after a cancellation, and otherwise only while the stored cancellation count is
   * below maxAttempts. Example: with maxAttempts 3, two stored cancellations lead to a resolution,
   * while three lead to an immediate failure report. Without a resolution, connectionResult stays
   * stored for beginUserInitiatedSignIn to resume.
   */
  @Override
  public final void onConnectionFailed( ConnectionResult result )
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "onConnectionFailed onConnectionFailed" );
      System.out.println( "devfinal: " );
      connectionResult = result;
      logDebug( "Connection failure:" );

      boolean resolve = false;
      int cancels = getSignInCancellations();

      if ( userInitiated )
      {
        logDebug( "onConnectionFailed: WILL resolve because user initiated sign-in." );
        resolve = true;
      }
      else if ( userCancelled )
      {
        logDebug( "onConnectionFailed WILL NOT resolve (user already cancelled once)." );
        resolve = false;
      }
      else if ( cancels < maxAttempts )
      {
        logDebug( "onConnectionFailed: WILL resolve because we have below the max# of " + "attempts, " + cancels + " < " + maxAttempts );
        resolve = true;
      }
      else
      {
        logDebug( "onConnectionFailed: Will NOT resolve; not user-initiated and max attempts " + "reached: " + cancels + " >= " + maxAttempts );
        resolve = false;
      }

      if ( !resolve )
      {
        logDebug( "onConnectionFailed: since we won't resolve, failing now." );
        connectionResult = result;
        connecting = false;
        notifyListener( false );
        return;
      }

      logDebug( "onConnectionFailed: resolving problem..." );
      resolveConnectionResult();
    }

  }

  /**
   * Must run once, after construction and before onActivityStart; a second call throws. It builds
   * client from clientBuilder, or from a new builder shaped by the clientsRequested bits, and then
   * drops the builder. Below API level 9 nothing is built and setupDone stays false.
   */
  public final void setup( GameHelperListener listener )
  {
    if ( isApiLevelSupported() )
    {
      if ( setupDone )
      {
        String error = "GameHelper: you cannot call GameHelper.setup() more than once!";
        logError( error );
        throw new IllegalStateException( error );
      }
      setupListener = listener;
      logDebug( "Setup: requested clients: " + clientsRequested );

      if ( clientBuilder == null )
      {
        if ( setupDone )
        {
          String error = "GameHelper: you called GameHelper.createApiClientBuilder() after calling setup." + " You can only get a client builder BEFORE performing setup.";
          logError( error );
          throw new IllegalStateException( error );
        }

        // Uses the activity from the constructor or from the latest onActivityStart; this object
        // receives both the connection and the failure callbacks.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder( activity, this, this );
        if ( ( clientsRequested & 1 ) != 0 )
        {
          builder.addApi( com.google.android.gms.games.c.c, gamesOptions );
          builder.a( com.google.android.gms.games.c.b );
        }
        if ( ( clientsRequested & 2 ) != 0 )
        {
          builder.a( com.google.android.gms.plus.f.c );
          builder.a( com.google.android.gms.plus.f.d );
        }
        if ( ( clientsRequested & 4 ) != 0 )
        {
          builder.a( com.google.android.gms.a.a.c );
          builder.a( com.google.android.gms.a.a.b );
        }
        if ( ( clientsRequested & 8 ) != 0 )
        {
          builder.a( com.google.android.gms.drive.a.c );
          builder.a( com.google.android.gms.drive.a.f );
        }
        clientBuilder = builder;
      }

      // The builder is discarded once built, so each helper builds its client only once.
      client = clientBuilder.build();
      clientBuilder = null;
      setupDone = true;
    }
  }

  /**
   * gameActions must be set before achievements or leaderboards are shown while connected, since
   * those calls go straight to it.
   */
  public final void setServiceBridge( SignInCallbacks callbacks )
  {
    this.gameActions = callbacks;
  }

  /**
   * When connected, the id is sent through c.g.a. Otherwise it stores false, the given type and
   * kind 1 under the id for flushPendingAchievements to replay after the next sign-in, and a later
   * offline call for the same id overwrites that entry.
   */
  public final void reportAchievement( String achievementId, int achivementType )
  {
    if ( isApiLevelSupported() )
    {
      if ( isConnected() )
        com.google.android.gms.games.c.g.a( getApiClient(), achievementId );
      else
      {
        StringBuilder builder = new StringBuilder();
        builder.append( "false" );
        builder.append( separator );
        builder.append( String.valueOf( achivementType ) );
        builder.append( separator );
        builder.append( "1" );
        System.out.println( "gsplaychk-- pushacheivemnt--!!!!" + builder.toString() );
        prefsEditor.putString( achievementId, builder.toString() );
        prefsEditor.commit();
      }
    }
  }

  /**
   * Offline, this stores false, the step count and kind 0, and each call overwrites the entry: two
   * offline calls with 3 and then 5 steps leave only 5, which is replayed once after sign-in.
   */
  public final void reportAchievementSteps( String achievementId, long steps )
  {
    if ( isApiLevelSupported() )
    {
      if ( isConnected() )
      {
        com.google.android.gms.games.c.j.a( getApiClient(), achievementId, steps );
      }
      else
      {
        prefsEditor.putString( achievementId, false + separator + String.valueOf( steps ) + separator + 0 );
        prefsEditor.commit();
      }

    }
  }

  /**
   * Any exception from the bridge, including a null gameActions, is swallowed, so the call then
   * does nothing.
   */
  public final void showLeaderboardFor( String gameActivityid, Activity activity2 )
  {
    try
    {
      if ( isApiLevelSupported() )
      {
        gameActions.showLeaderboard( gameActivityid, activity2 );
      }
    }
    catch ( Exception e )
    {

    }
  }

  /**
   * Does nothing without a setup listener, so offline achievements are flushed and pending actions
   * run only after setup was given one.
   */
  final void notifyListener( boolean success )
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "Notifying LISTENER of sign-in " + ( success ? "SUCCESS" : connectionError != null ? "FAILURE (error)" : "FAILURE (no error)" ) );
      if ( setupListener != null )
      {
        if ( success )
        {
          // Offline achievements are replayed before the pending screen opens.
          flushPendingAchievements();
          if ( pendingAction == 1 )
          {
            showAchievements();
            pendingAction = 0;
          }
          else if ( pendingAction == 2 )
          {
            showLeaderboards();
            pendingAction = 0;
          }
          // Cleared in every branch, so a queued action runs at most once.
          pendingAction = 0;
        }
        else
        {
          System.out.println( "devfinal: sign out/signin failure---" );
          pendingAction = 0;
        }
      }
    }
  }

  /**
   * When connected, the screen opens at once. Otherwise it queues action 1 and starts a user
   * sign-in, and notifyListener opens the screen if that succeeds; a failed or cancelled sign-in
   * drops the queued action.
   */
  public final void showAchievements()
  {
    if ( isApiLevelSupported() )
    {

      if ( isConnected() )
      {
        gameActions.showAchievements();
        pendingAction = 0;
      }
      else
      {
        pendingAction = 1;
        beginUserInitiatedSignIn();
      }

    }
    else
      makeSimpleDialog( GINGERBREAD_MESSAGE ).show();
  }

  /**
   * When offline, it queues action 2 the same way showAchievements queues 1.
   */
  public final void showLeaderboards()
  {
    if ( isApiLevelSupported() )
    {
      if ( isConnected() )
        gameActions.showLeaderboards();
      else
      {
        pendingAction = 2;
        beginUserInitiatedSignIn();
      }
    }
    else
      makeSimpleDialog( GINGERBREAD_MESSAGE ).show();
  }

  public final void beginSignIn()
  {
    if ( isApiLevelSupported() )
    {
      beginUserInitiatedSignIn();
    }
    else
    {
      makeSimpleDialog( GINGERBREAD_MESSAGE ).show();
    }
  }

  /**
   * Throws IllegalStateException until setup has built the client.
   */
  public final GoogleApiClient getApiClient()
  {
    if ( client == null )
      throw new IllegalStateException( "No GoogleApiClient. Did you call setup()?" );
    return client;
  }

  /**
   * Returns false before setup, while client is null, instead of throwing like getApiClient.
   */
  public final boolean isConnected()
  {
    return client != null && client.isConnected();
  }

  public final void disableDebugLogs()
  {
    this.debugLogs = false;
  }

  /**
   * Throws if setup has not run.
   */
  public final void onActivityStop()
  {
    if ( isApiLevelSupported() )
    {
      logDebug( "onStop" );
      checkSetup( "onStop" );
      if ( client.isConnected() )
      {
        logDebug( "Disconnecting client due to onStop" );
        client.disconnect();
      }
      else
      {
        logDebug( "Client already disconnected when we got onStop." );
      }
      // With activity dropped, no dialog or resolution can be shown until the next
      // onActivityStart; clearing resolvingResult lets a new resolution start then.
      connecting = false;
      resolvingResult = false;
      activity = null;
    }

  }

  /**
   * Stores the activity for setup's client builder and prepares achievement state: it loads ids
   * through the inherited loadAchievementIds and opens the gspref preferences that hold offline
   * achievement entries. Below API level 9, handler, prefs and the id list are not assigned here.
   */
  public GameHelper( Activity activity2 )
  {
    this.activity = activity2;
    this.appContext = activity2.getApplicationContext();
    if ( isApiLevelSupported() )
    {
      this.clientsRequested = 3;
      this.handler = new Handler();
      this.achievementIds = new ArrayList<String>();
      achievementIds.clear();
      loadAchievementIds( activity2 );
      prefs = activity2.getSharedPreferences( "gspref", 0 );
      prefsEditor = prefs.edit();
    }
  }

}
