package com.pelronix.carambola.pojo.autotask

class TaskActions : java.io.Serializable {
    var TaskActionID: String? = null
    var TaskActionName: String? = null
    /**
     * SortOrder is a String, so sorting it directly is lexical: "10" sorts before "9".
     */
    var SortOrder: String? = null
    var IsActive: String? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var DeletedOn: String? = null
    var DeletedBy: String? = null
    var IsDeleted: String? = null
    var ModifiedBy: String? = null
    var ModifiedOn: String? = null

}
