package com.lanlatix.weparty.module.couple.data

import app.diff.DiffableItem

/** Base of the couple lists' rows, diffed as DiffableItems. */
abstract class CoupleDiffItem : DiffableItem
