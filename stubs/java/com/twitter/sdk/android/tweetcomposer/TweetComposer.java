// Stand-in for the Twitter kit's TweetComposer (not served): a Fabric kit.
package com.twitter.sdk.android.tweetcomposer;

import io.fabric.sdk.android.Kit;

public class TweetComposer extends Kit {
}
