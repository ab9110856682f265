/*
 * Immutable holder for one income record; its three strings are set once and shown unchanged by
 * TransctionAdapter.
 */
package app.priretia.official_orctro1.model;

public class TransctionItems {
    private String mName;
    private String mCpc;
    private String mDate;

    public TransctionItems(String name, String cpc, String date){
        mName = name;
        mCpc = cpc;
        mDate = date;
    }

    public String getName(){
        return mName;
    }

    public String getCpc(){
        return mCpc;
    }

    public String getDate(){
        return mDate;
    }
}
