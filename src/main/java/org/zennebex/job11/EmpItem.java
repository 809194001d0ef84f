/*
 * Holds one list entry: the constructor stores an image URL, a string and an int, and the three
 * getters return those values unchanged.
 */
package org.zennebex.job11;

public class EmpItem {

    private String mImageUrl;
    private String mytitle;
    private int  myTime;

    public EmpItem (String ImageUrl, String creator,  int likes){

        mImageUrl  = ImageUrl;
        mytitle   = creator;
        myTime  = likes ;
    }

    public String getmImageUrl (){
        return mImageUrl;
    }

    public  String getMCreator (){
        return   mytitle;
    }

    public int getlikesCount (){
        return  myTime;

    }
}
