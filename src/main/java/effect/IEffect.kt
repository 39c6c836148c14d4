/*
 * An empty type returned by the initiator and by createEffectManager.
 */
package effect

interface IEffect {
}
