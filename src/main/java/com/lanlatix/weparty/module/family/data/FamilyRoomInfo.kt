package com.lanlatix.weparty.module.family.data

/** A family's room, as RelationShipRoomInfo.familyInfos carries it. */
class FamilyRoomInfo
