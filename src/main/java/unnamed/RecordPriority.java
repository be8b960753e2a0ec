package unnamed;

/** Order in which a queued usage record is sent: TOP goes before the others */
public enum RecordPriority {
	TOP, NORMAL
}
