package com.rallevio.imitatewp;

/**
 * Reports the two outcomes of a points query: the currency name and total, or an error text.
 */
public interface UpdatePointsNotifier
{
    /**
     * Will be called when get user points
     * @param currencyName  The user's currency name.
     * @param pointTotal    The user's total revenue points.
     */
    public void getUpdatePoints(String currencyName, int pointTotal);

    public void getUpdatePointsFailed(String error);
}
