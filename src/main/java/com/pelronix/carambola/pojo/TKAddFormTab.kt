package com.pelronix.carambola.pojo

import java.io.Serializable
import java.util.ArrayList

/**
 * aMobileFormSection stays null until assigned, not empty.
 */
class TKAddFormTab : Serializable{

 var mTabId : String?=null
 var mTabName : String?=null
 var mInternalName : String?=null
 var aMobileFormSection : ArrayList<MobileFormSection>?=null

}
