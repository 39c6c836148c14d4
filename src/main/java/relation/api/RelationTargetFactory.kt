package relation.api

import switches.SwitchItem
import target.ReferenceSource
import app.reference.target.ReferenceTarget
import target.TargetSpec

interface RelationTargetFactory {
    /**
     * May return null, so callers must handle the case where no target is built.
     */
    fun createRelationTarget(source: ReferenceSource, moduleId: Int, targetKey: TargetSpec, data: SwitchItem): ReferenceTarget?
}
