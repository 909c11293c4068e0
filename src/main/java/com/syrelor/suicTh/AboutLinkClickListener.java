package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * One listener class serves every link on the about screen, and mode picks the target.
 */
public final class AboutLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final AboutActivity activity;

    public AboutLinkClickListener(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AboutActivity activity = this.activity;
                // activity.launchIntent is shared by several modes. Only its action and data are
                // reset here, so anything else set on it carries over between clicks.
                activity.launchIntent.setAction("android.intent.action.VIEW");
                // A stored preference replaces the built-in URL. The default is used only when the
                // key is absent.
                String siteUrl = activity.preferences.getString("DEVELOPER_SITE", "https://developer.example");
                activity.launchIntent.setData(Uri.parse(siteUrl));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 1: {
                AboutActivity activity = this.activity;
                activity.launchIntent.setAction("android.intent.action.VIEW");
                String facebookUrl = activity.preferences.getString("DEVELOPER_FACEBOOK", "https://www.facebook.com/example-developer");
                activity.launchIntent.setData(Uri.parse(facebookUrl));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 2: {
                AboutActivity activity = this.activity;
                activity.launchIntent.setAction("android.intent.action.VIEW");
                String linkedinUrl = activity.preferences.getString("DEVELOPER_LINKEDIN", "https://www.linkedin.com/in/example-developer");
                activity.launchIntent.setData(Uri.parse(linkedinUrl));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 3: {
                AboutActivity activity = this.activity;
                activity.launchIntent.setAction("android.intent.action.VIEW");
                activity.launchIntent.setData(Uri.parse("https://github.com/example-developer/example-player"));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 4: {
                // Modes 4 and 5 build a new Intent instead of reusing launchIntent.
                Intent siteIntent = new Intent();
                siteIntent.setAction("android.intent.action.VIEW");
                AboutActivity activity = this.activity;
                String suicSite = activity.preferences.getString("SUIC_WEBSITE", "https://player.example");
                siteIntent.setData(Uri.parse(suicSite));
                activity.startActivity(siteIntent);
                return;
            }

            case 5: {
                Intent emailIntent = new Intent();
                AboutActivity activity = this.activity;
                String contactEmail = activity.preferences.getString("SUIC_CONTACT_EMAIL", "contact@player.example");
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
                AboutActivity activity = this.activity;
                // Mode 6 only leaves the screen and opens nothing.
                activity.onBackPressed();
                return;
            }

            case 7: {
                AboutActivity activity = this.activity;
                // Modes 7–10, 12 and 13 swallow failures such as no app handling the link. Modes
                // 0–5, 11 and the default let the exception propagate.
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/download"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 8: {
                AboutActivity activity = this.activity;
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/update"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 9: {
                AboutActivity activity = this.activity;
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/privacy-policy"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 10: {
                AboutActivity activity = this.activity;
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    activity.launchIntent.setData(Uri.parse("https://player.example/terms-and-conditions"));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            case 11: {
                AboutActivity activity = this.activity;
                activity.launchIntent.setAction("android.intent.action.VIEW");
                activity.launchIntent.setData(Uri.parse("https://player.example/open-source-license"));
                activity.startActivity(activity.launchIntent);
                return;
            }

            case 12: {
                AboutActivity activity = this.activity;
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
                AboutActivity activity = this.activity;
                try {
                    activity.launchIntent.setAction("android.intent.action.VIEW");
                    String twitterUrl = activity.preferences.getString("DEVELOPER_TWITTER", "https://www.twitter.com/example-developer");
                    activity.launchIntent.setData(Uri.parse(twitterUrl));
                    activity.startActivity(activity.launchIntent);
                } catch (Exception ignored) {
                }
                return;
            }

            // Any mode not listed above, including negative values, opens the DEVELOPER_INSTAGRAM
            // link.
            default:
                AboutActivity activity = this.activity;
                activity.launchIntent.setAction("android.intent.action.VIEW");
                String instaUrl = activity.preferences.getString("DEVELOPER_INSTAGRAM", "https://www.Instagram.com/example-developer");
                activity.launchIntent.setData(Uri.parse(instaUrl));
                activity.startActivity(activity.launchIntent);
        }
    }
}
