/*
 * Sealed base for relation list rows, each diffable as a DiffableItem.
 */
package app.relation

import app.diff.DiffableItem

sealed class BaseRelationItem : DiffableItem
