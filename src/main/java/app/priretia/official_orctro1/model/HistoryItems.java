/*
 * Immutable record for one payment-history row, filled once through the constructor and read by
 * HistoryAdapter.
 */
package app.priretia.official_orctro1.model;

public class HistoryItems {

    private String mNumber;
    private String mPoint;
    private String mMethod;
    /**
     * HistoryAdapter treats only 1 as the green state; every other value gets the red avatar.
     */
    private int mStatus;
    private String mDate;

    public HistoryItems(String number, String point, String method, int status, String date){

        mNumber = number;
        mPoint = point;
        mMethod = method;
        mStatus = status;
        mDate = date;
    }

    public String getNumber(){
        return mNumber;
    }

    public String getPoint(){
        return mPoint;
    }

    public String getMethod(){
        return mMethod;
    }

    public int getStatus(){
        return mStatus;
    }

    public String getDate(){
        return mDate;
    }
}
