/*
 * Turns a tap on one link of an about screen into an action chosen by the listener's fixed mode,
 * usually opening a web address in whatever app handles it. Most branches reuse the activity's
 * shared launchIntent and only overwrite its action and data, so anything else set on that intent
 * stays in place between taps. Modes 4 and 5 build a fresh Intent instead. Several addresses are
 * read from the activity's preferences under a named key and fall back to a built-in default when
 * that key is unset.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class AboutLinkClickListener implements View.OnClickListener {
    /**
     * Chosen once at construction and read on every click, so one instance always triggers the
     * same branch.
     */
    public final int mode;
    /**
     * Provides the shared launchIntent, the preferences store and the context that starts each
     * activity; onClick dereferences it in every branch.
     */
    public final AboutActivity activity;

    public AboutLinkClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each numbered case ends in return, so only one branch runs per click; a mode outside 0
        // to 13, negative values included, falls to default.
        switch (mode) {
            case 0: {
                // The shared intent is mutated in place, so the previous tap's data is replaced
                // here before the new start.
                activity.launchIntent.setAction("android.intent.action.VIEW");
                // Uses the stored string for this key if one exists, otherwise the default;
                // Uri.parse does not validate it, so a malformed value still reaches
                // startActivity.
                String siteUrl = activity.preferences.getString("DEVELOPER_SITE", "https://developer.example");
                activity.launchIntent.setData(Uri.parse(siteUrl));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 1: {
                activity.launchIntent.setAction("android.intent.action.VIEW");
                String facebookUrl = activity.preferences.getString("DEVELOPER_FACEBOOK", "https://www.facebook.com/example-developer");
                activity.launchIntent.setData(Uri.parse(facebookUrl));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 2: {
                activity.launchIntent.setAction("android.intent.action.VIEW");
                String linkedinUrl = activity.preferences.getString("DEVELOPER_LINKEDIN", "https://www.linkedin.com/in/example-developer");
                activity.launchIntent.setData(Uri.parse(linkedinUrl));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 3: {
                activity.launchIntent.setAction("android.intent.action.VIEW");
                // This address is fixed in code and cannot be overridden through preferences.
                activity.launchIntent.setData(Uri.parse("https://github.com/example-developer/example-player"));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 4: {
                // A new Intent here means this branch neither reads nor changes the shared
                // launchIntent.
                Intent siteIntent = new Intent();
                siteIntent.setAction("android.intent.action.VIEW");
                String suicSite = activity.preferences.getString("SUIC_WEBSITE", "https://player.example");
                siteIntent.setData(Uri.parse(suicSite));
                activity.startActivity(siteIntent);
                return;
            }

            case 5: {
                Intent emailIntent = new Intent();
                String contactEmail = activity.preferences.getString("SUIC_CONTACT_EMAIL", "contact@player.example");
                // Subject and body are percent-encoded, so "Subject : " becomes "Subject%20%3A%20"
                // and the body's spaces and question mark become %20 and %3F; the address itself
                // is inserted as stored, without encoding.
                String mailUri = "mailto:" +
                        contactEmail +
                        "?&subject=" +
                        Uri.encode("Subject : ") +
                        "&body=" +
                        Uri.encode("How can i help you?");
                emailIntent.setAction("android.intent.action.VIEW");
                emailIntent.setData(Uri.parse(mailUri));
                activity.startActivity(emailIntent);
                return;
            }

            case 6: {
                // Behaves like the system back action, so this mode links nowhere and leaves the
                // screen as back navigation would.
                activity.onBackPressed();
                return;
            }

            case 7: {
                // Any exception from starting the activity, such as no app being able to open the
                // address, is swallowed and the tap simply does nothing.
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/download"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 8: {
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/update"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 9: {
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/privacy-policy"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 10: {
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/terms-and-conditions"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 11: {
                // Unlike modes 7 to 10, this start is not wrapped in try, so a failure here
                // propagates out of onClick.
                activity.launchIntent.setAction("android.intent.action.VIEW");
                activity.launchIntent.setData(Uri.parse("https://player.example/open-source-license"));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 12: {
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    String youtubeUrl = activity.preferences.getString("DEVELOPER_YOUTUBE", "https://youtube.com/@example-developer");
                    activity.launchIntent.setData(Uri.parse(youtubeUrl));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 13: {
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    String twitterUrl = activity.preferences.getString("DEVELOPER_TWITTER", "https://www.twitter.com/example-developer");
                    activity.launchIntent.setData(Uri.parse(twitterUrl));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            default:
                // Catches every mode not listed above and opens the address stored under
                // DEVELOPER_INSTAGRAM, or its default.
                activity.launchIntent.setAction("android.intent.action.VIEW");
                String instaUrl = activity.preferences.getString("DEVELOPER_INSTAGRAM", "https://www.Instagram.com/example-developer");
                activity.launchIntent.setData(Uri.parse(instaUrl));
                activity.startActivity(activity.launchIntent);
        }
    }
}
