package emotion

/** What a screen observes to send room emotions (IEmotionService.observeEmotions). */
interface EmotionSender
