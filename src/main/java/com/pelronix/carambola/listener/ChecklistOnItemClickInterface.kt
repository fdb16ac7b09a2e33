/*
 * Groups three callback interfaces, each with one method, that pass a tapped checklist, checklist
 * entry or signature to whoever implements them.
 */
package com.pelronix.carambola.listener

import android.widget.FrameLayout
import android.widget.ImageView

import com.pelronix.carambola.pojo.checklist.ChecklistEntry
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures

interface ChecklistOnItemClickInterface {

    interface OnItemClickInterfaceModuleChecklist {
        /**
         * Gives the checklist only by its ID, with three settings passed as String values.
         */
        fun onItemClickModuleChecklist(
            aChecklistID: String,
            aIncludeAssignedToSignature: String,
            aIncludeSharedWithSignature: String,
            aIsNextAssessmentDate: String
        )
    }

    interface OnItemClickInterfaceChecklistEntry {
        /**
         * Takes the same three String settings as the module callback, but with the whole
         * ChecklistEntry instead of an ID.
         */
        fun onItemClick(
            mChecklistEntry: ChecklistEntry,
            aIncludeAssignedToSignature: String,
            aIncludeSharedWithSignature: String,
            aIsNextAssessmentDate: String
        )
    }

    interface OnItemClickSignatureInterface {
        /**
         * Passes the preview ImageView and FrameLayout along with the signature data, so the
         * implementer can act on those views directly.
         */
        fun onItemClickSignature(
            mUser: ChecklistEntrySignatures,
            imgSignaturePreview: ImageView,
            checklistImageLAY: FrameLayout
        )
    }
}
