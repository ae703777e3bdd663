package com.cyvabex.cloud.lemon;

/** \addtogroup Contact
*   @{
*/

public class MtcUeContact implements MtcUeContactConstants
{
    /**
     * Query Ue contacts.
     * @param hId Query result body.
     * @param SQLPredicate NSPredicate format string. To query all contact, just pass in nil.
     * @return Call MTC_RET_OK for query success.
     */
	public static int Mtc_UeContactQuery(long hId,	String SQLPredicate)
    {
        // A null predicate queries all contacts.
        return MtcUeContactJNI.Mtc_UeContactQuery(hId, SQLPredicate);
    }
    
    /**
     * Query Ue contacts.
     * @param hId Query result body.
     * @param uiContactId The first user info.
     * @param uiResultNr How many user info you need.
     * @return Call MTC_RET_OK for query success.
     */
	public static int Mtc_UeContactQueryById(long hId,	int uiContactId, int uiResultNr)
    {
        // The query starts at uiContactId and asks for uiResultNr entries.
        return MtcUeContactJNI.Mtc_UeContactQueryById(hId, uiContactId, uiResultNr);
    }

    /**
     * Query all Ue contacts.
     * @param hId Query result body.
     * @param bWithImage Include the user profile image of each user info? If you just need all the IDs, set it to NO to improve the performance.
     * @return Call MTC_RET_OK for query success.
     */
	public static int Mtc_UeContactQueryAll(long hId,	boolean bWithImage)
    {
        // Passing false for bWithImage skips profile images, which speeds up the query when only
        // the IDs are needed.
        return MtcUeContactJNI.Mtc_UeContactQueryAll(hId, bWithImage);
    }

};
/**
* @}
*/
