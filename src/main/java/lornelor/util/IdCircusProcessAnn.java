package lornelor.util;

/**
 * Annotation of a process with its process id.
 */
public class IdCircusProcessAnn {

	private Integer id;

	public IdCircusProcessAnn(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
}
