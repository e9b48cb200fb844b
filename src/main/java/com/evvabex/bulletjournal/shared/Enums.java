/*
 * Defines the task type, state and mark enums. Each constant carries an explicit int code that
 * asInt returns; here the codes follow declaration order from 0, so NEW is 0 and COMPLETED is 4.
 */
package com.evvabex.bulletjournal.shared;

public class Enums
{
	public enum TaskType
	{
		TASK(0),
		EVENT(1),
		APPOINTMENT(2),
		NOTE(3);

		private int type;

		TaskType(int type)
		{
			this.type = type;
		}

		public int asInt()
		{
			return type;
		}
	}

	public enum TaskState
	{
		NEW(0),
		STARTED(1),
		MOVED(2),
		CANCELED(3),
		COMPLETED(4);

		private int state;

		TaskState(int state)
		{
			this.state = state;
		}

		public int asInt()
		{
			return state;
		}
	}

	public enum TaskMark
	{
		NONE(0),
		IMPORTANT(1),
		PRIORITY(2);

		private int mark;

		TaskMark(int mark)
		{
			this.mark = mark;
		}

		public int asInt()
		{
			return mark;
		}
	}
}
