/*
 * Starts an ACTION_VIEW intent for the offer's URL from the holder's context.
 */
package com.rallevio.imitatewp;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the offer's URL for the user.
 */
class ShowOfferTask implements Runnable
{

    final AdWebViewHolder holder;
    final OfferRequest offerRequest;

    ShowOfferTask(AdWebViewHolder holder, OfferRequest offerRequest)
    {
        this.holder = holder;
        this.offerRequest = offerRequest;
    }

    public void run()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offerRequest.getUrl()));
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.context.startActivity(intent);
    }
}
