/*
 * Animates an Animator toward its target position. Every 10 ms pos moves halfway to the target and
 * is split by the line pitch into a whole step and a remainder offset, with steps counted down
 * from the total. An arrow image is drawn 50 px beyond the target rectangle, and then the view is
 * repainted. The loop ends when isStopped reports true or when the step stops changing before
 * completion. On exit it ends the painter and clears running.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;
import sama.framework.app.MainCanvas;

final class ScrollAnimation implements Runnable
{
	private final Animator animator;

	ScrollAnimation(Animator animator)
	{
		this.animator = animator;
	}
	public final void run()
	{
		Graphics g;
		Rect r;
		Painter painter;
		int endPos;
		int pos, prevPos, step;
		pos = 0;
		prevPos = Integer.MAX_VALUE;
		g = MainCanvas.getCanvasGraphics();
		painter = new Painter(g);
		// For horizontal motion, the painter rectangle gets width and height swapped.
		if (animator.horizontal)
		{
			r = animator.rect;
			painter.begin(new Rect(r.x, r.y, r.height, r.width));
		}
		else
		{
			painter.begin(animator.rect);
		}
		endPos = animator.getLinePitch();
		while (true)
		{
			AnimationTimer.sleep(10);
			if (Animator.isStopped(animator))
			{
				break;
			}
			// move half of the remaining distance each frame
			pos = (int) (pos + (Animator.getTargetPosition(animator) - pos) / 2.0F);
			// The int cast truncates. With a target of 100, pos goes 50, 75, 87 … 99, then stays
			// at 99, so the step stops changing and the loop ends. With a line pitch of 20 and pos
			// 87, step is 4 and offset is 7.
			step = pos / endPos;
			// prevPos starts at MAX_VALUE, so the first pass always enters this branch.
			if (animator.complete || step != prevPos)
			{
				prevPos = step;
				// When one step or fewer remains, the step is pinned at 1 with no offset.
				if (Animator.getTotalSteps(animator) - step <= 1)
				{
					animator.setStep(1);
					animator.offset = 0;
				}
				else
				{
					animator.setStep(Animator.getTotalSteps(animator) - step);
					animator.offset = pos - step * endPos;
				}
				if (!animator.isMoving())
				{
					animator.offset = 0;
				}
				else
				{
					animator.advance();
				}
				if (!animator.complete)
				{
					if (animator.horizontal)
					{
						if (Animator.getCurrentRect(animator).x
								> Animator.getTargetRect(animator).x)
						{
							// The arrow is drawn 50 px past the target on the side of travel.
							g.drawImage(Animator.getArrowNext(),
									Animator.getTargetRect(animator).x + 50,
									Animator.getTargetRect(animator).y, Graphics.TOP | Graphics.LEFT);
						}
						else
						{
							g.drawImage(Animator.getArrowPrev(),
									Animator.getTargetRect(animator).x - 50,
									Animator.getTargetRect(animator).y, Graphics.TOP | Graphics.LEFT);
						}

					}
					else
					{
						if (Animator.getCurrentRect(animator).y
								> Animator.getTargetRect(animator).y)
						{
							g.drawImage(Animator.getArrowNext(),
									Animator.getTargetRect(animator).x,
									Animator.getTargetRect(animator).y + 50, Graphics.TOP | Graphics.LEFT);
						}
						else
						{
							g.drawImage(Animator.getArrowPrev(),
									Animator.getTargetRect(animator).x,
									Animator.getTargetRect(animator).y - 50, Graphics.TOP | Graphics.LEFT);
						}
					}
					MainCanvas.flushCanvas();
				}
				// Under low memory the canvas is asked to refresh instead of the animator drawing
				// directly.
				if (Application.hasLowMemory)
				{
					MainCanvas.refreshCurrent();
				}
				else
				{
					animator.draw(g);
					MainCanvas.flushCanvas();
				}
			}
			else
			{
				break;
			}
		}
		painter.end();
		Animator.setRunning(animator, false);
	}
}
