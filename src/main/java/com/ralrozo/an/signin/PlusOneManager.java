package com.ralrozo.an.signin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * The sign-in prompt overlay: a sign-in button over the bottom of the game view. A click signs in
 * through the GameHelper that AdHelper started. Closing it keeps it hidden until showBanner asks for
 * it again. Calls may come from the game's thread; the view changes on the UI thread.
 */
public final class PlusOneManager implements View.OnClickListener
{
  /**
   * The helper that the overlay signs in with, set by AdHelper.start.
   */
  static GameHelper signInHelper;

  private Activity  activity;
  private Button    button;
  /**
   * The wanted state; apply copies it to the button on the UI thread.
   */
  private boolean   showing = false;
  /**
   * While set, show keeps the overlay hidden; only showBanner clears it.
   */
  private boolean   closed  = false;

  /**
   * Adds the hidden overlay over the content of context, when context is an Activity, for a game
   * view of width by height pixels.
   */
  public void init( Context context, int width, int height )
  {
    // For anything other than an Activity, button stays null and every later call changes only the
    // flags.
    if ( !( context instanceof Activity ) )
      return;
    activity = ( Activity ) context;
    button = new Button( activity );
    button.setText( "Sign in" );
    button.setTextColor( Color.WHITE );
    button.setBackgroundColor( Color.rgb( 221, 75, 57 ) );
    button.setVisibility( View.GONE );
    button.setOnClickListener( this );
    // A third of the width by a twelfth of the height: 720 by 1280 gives 240 by 106.
    activity.addContentView( button, new FrameLayout.LayoutParams( width / 3, height / 12, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ) );
  }

  public void show()
  {
    showing = !closed;
    apply( false );
  }

  public void hide()
  {
    showing = false;
    apply( false );
  }

  public void close()
  {
    closed = true;
    hide();
  }

  /**
   * Shows the overlay again, also after it was closed.
   */
  public void showBanner()
  {
    closed = false;
    show();
  }

  /**
   * Puts the overlay back on top of views added since, in its current state.
   */
  public void update()
  {
    apply( true );
  }

  public boolean isShowing()
  {
    return showing;
  }

  @Override
  public void onClick( View view )
  {
    // Closed first, so the prompt stays hidden whatever the sign-in outcome.
    close();
    if ( signInHelper != null )
      signInHelper.beginSignIn();
  }

  private void apply( final boolean toFront )
  {
    if ( button == null )
      return;
    // Copied before posting, so the runnable applies the state at call time, not whatever it
    // becomes later.
    final boolean visible = showing;
    activity.runOnUiThread( new Runnable()
    {
      @Override
      public void run()
      {
        button.setVisibility( visible ? View.VISIBLE : View.GONE );
        if ( toFront )
          button.bringToFront();
      }
    } );
  }
}
