/*
 * Turns touches on AboutActivity's link rows into pressed-state feedback and outgoing intents, one
 * instance per row chosen by kind; kinds 0 to 4 treat target as an AboutActivity and any other
 * kind treats it as a ListPopupWindow. For the link kinds a down swaps in the pressed background,
 * and an up restores the normal one and then starts a web, store, video, share or mail intent, so
 * nothing fires until the finger lifts. Those kinds return true for every action and consume the
 * whole gesture. The popup kind always returns false so the event carries on to the popup's own
 * handling.
 */
package app.screen;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.q3;

import com.valrolio.phonedefectspot.AboutActivity;
import com.valrolio.phonedefectspot.R;

import java.util.ArrayList;

public final class AboutTouchListener implements View.OnTouchListener {
   /**
    * Selects the branch in onTouch and must match target's type, since each branch casts target
    * without a check and a mismatch throws ClassCastException.
    */
   public final int kind;
   /**
    * An AboutActivity for kinds 0 to 4, a ListPopupWindow for any other kind.
    */
   public final Object target;

   public AboutTouchListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AboutActivity activity;
      Intent intent;
      Uri uri;
      switch (kind) {
         case 0:
            // A down shows the pressed drawable; an up restores it and fires the link. A cancelled
            // gesture leaves the pressed drawable showing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
               ((AboutActivity)target).webLayout.setBackgroundResource(R.drawable.webk);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
               // The up fires wherever the finger is lifted, even outside the row, because its
               // position is not checked.
               activity = (AboutActivity)target;
               activity.webLayout.setBackgroundResource(R.drawable.web);
               String webUrl = activity.getString(R.string.strmweb);
               activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUrl)));
            }
            break;
         case 1:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
               ((AboutActivity)target).adsLayout.setBackgroundResource(R.drawable.adsk);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
               activity = (AboutActivity)target;
               activity.adsLayout.setBackgroundResource(R.drawable.ads);

               try {
                  // First tries the market scheme for proPackageName; if no activity handles it,
                  // the catch retries with the https form of the same listing.
                  intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ((AboutActivity)target).proPackageName));
                  ((AboutActivity)target).startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.proPackageName);
                  intent = new Intent("android.intent.action.VIEW", uri);
                  activity.startActivity(intent);
               }
            }
            break;
         case 2:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
               ((AboutActivity)target).tubeLayout.setBackgroundResource(R.drawable.cttubek);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
               activity = (AboutActivity)target;
               activity.tubeLayout.setBackgroundResource(R.drawable.cttube);
               // youTubeUrl is parsed exactly as the activity holds it.
               uri = Uri.parse(activity.youTubeUrl);
               activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            }
            break;
         case 3:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
               ((AboutActivity)target).shareLayout.setBackgroundResource(R.drawable.ctsharek);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
               activity = (AboutActivity)target;
               activity.shareLayout.setBackgroundResource(R.drawable.ctshare);
               // builder.b is the intent configured below and finally wrapped in the chooser.
               q3 builder = new q3(activity, 1);
               Intent shareIntent = builder.b;
               shareIntent.setType("text/plain");
               // The title stored in c is read back when the chooser is built at the end.
               builder.c = "Chooser title";
               // The shared text points to this app's own store listing, built from its package
               // name.
               shareIntent.putExtra("android.intent.extra.TEXT", "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
               // Each recipient list d, e and f is handed to builder.a under its extra key only
               // when non-null, then set to null so it is handed over once.
               ArrayList recipients = builder.d;
               if(recipients != null) {
                  builder.a("android.intent.extra.EMAIL", recipients);
                  builder.d = null;
               }

               recipients = builder.e;
               if(recipients != null) {
                  builder.a("android.intent.extra.CC", recipients);
                  builder.e = null;
               }

               recipients = builder.f;
               if(recipients != null) {
                  builder.a("android.intent.extra.BCC", recipients);
                  builder.f = null;
               }

               streamsApplied: {
                  ArrayList streams = builder.g;
                  // Example: two or more streams select SEND_MULTIPLE with the whole list; exactly
                  // one selects SEND with that URI as the stream extra; null or empty selects SEND
                  // with no stream.
                  boolean multiple = streams != null && streams.size() > 1;

                  if(!multiple) {
                     shareIntent.setAction("android.intent.action.SEND");
                     // With no stream the intent drops any stale stream extra and clip data and
                     // clears the read-URI grant. It then skips the clip setup, which
                     // would otherwise index an empty list.
                     if(streams == null || streams.isEmpty()) {
                        shareIntent.removeExtra("android.intent.extra.STREAM");
                        shareIntent.setClipData(null);
                        shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        break streamsApplied;
                     }

                     shareIntent.putExtra("android.intent.extra.STREAM", (Parcelable)streams.get(0));
                  } else {
                     shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                     shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", streams);
                  }

                  // Reached only with at least one stream, so streams.get(0) below is in range.
                  CharSequence text = shareIntent.getCharSequenceExtra("android.intent.extra.TEXT");
                  String htmlText = shareIntent.getStringExtra("android.intent.extra.HTML_TEXT");
                  // The first clip item carries the text, the HTML text and the first URI, and the
                  // loop adds the rest, so three streams give one combined item plus two URI-only
                  // items.
                  ClipData clipData = new ClipData(null, new String[]{shareIntent.getType()},
                        new ClipData.Item(text, htmlText, null, (Uri)streams.get(0)));

                  int size = streams.size();
                  for(int i = 1; i < size; ++i) {
                     uri = (Uri)streams.get(i);
                     clipData.addItem(new ClipData.Item(uri));
                  }

                  shareIntent.setClipData(clipData);
                  // Grants the receiver read access to the shared URIs.
                  shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               }

               // Built after every extra and the clip data are set, so the chooser wraps the
               // finished intent.
               Intent chooser = Intent.createChooser(shareIntent, builder.c);
               builder.a.startActivity(chooser);
            }
            break;
         case 4:
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
               ((AboutActivity)target).mailLayout.setBackgroundResource(R.drawable.ctmailk);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
               activity = (AboutActivity)target;
               activity.mailLayout.setBackgroundResource(R.drawable.ctmail);
               // SENDTO with a mailto URI offers only apps that handle that scheme; the body extra
               // is an empty string.
               uri = Uri.fromParts("mailto", "contact@app.example", null);
               intent = new Intent("android.intent.action.SENDTO", uri);
               intent.putExtra("android.intent.extra.SUBJECT", "phonedefectspot");
               intent.putExtra("android.intent.extra.TEXT", "");
               activity.startActivity(Intent.createChooser(intent, "Send email..."));
            }
            break;
         default:
            // x and y are relative to the touched view and are compared below with the popup's own
            // size.
            int action = event.getAction();
            int x = (int)event.getX();
            int y = (int)event.getY();
            if(action == MotionEvent.ACTION_DOWN) {
               ListPopupWindow popup = (ListPopupWindow)target;
               // Example: for a popup 300 by 400, a down at (10, 20) posts the resize runnable and
               // one at (-5, 20) does not; in both cases the down is not consumed.
               if(popup.mPopup != null && popup.mPopup.isShowing() && x >= 0 && x < popup.mPopup.getWidth() && y >= 0 && y < popup.mPopup.getHeight()) {
                  // The 250 ms delay gives an up arriving sooner the chance to cancel the pending
                  // runnable.
                  popup.mHandler.postDelayed(popup.mResizePopupRunnable, 250L);
                  return false;
               }
            }

            if(action == MotionEvent.ACTION_UP) {
               ListPopupWindow popup = (ListPopupWindow)target;
               // Removing the callbacks on up stops a resize still pending from the down.
               popup.mHandler.removeCallbacks(popup.mResizePopupRunnable);
            }
            return false;
      }

      // Reached by kinds 0 to 4 for every action, so moves and cancels are consumed with no
      // effect.
      return true;
   }
}
