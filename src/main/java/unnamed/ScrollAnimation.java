package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;
import sama.framework.app.MainCanvas;

/**
 * Drives the Animator scroll step by step. On exit it always clears the running flag.
 */
final class ScrollAnimation implements Runnable
{
	private final Animator this0;
	/* synthetic */ScrollAnimation(Animator this0)
	{
		this(this0, (byte) 0);
	}
	private /* synthetic */ScrollAnimation(Animator this0, byte mangledConstructorFlag)
	{
		this.this0 = this0;
	}
	public final void run()
	{
		Graphics g, g2;
		Rect r;
		ScrollAnimation scrollAnim;
		Painter painter;
		int endPos;
		int pos, prevPos, step;
		pos = 0;
		// Starts at MAX_VALUE so the first computed step always counts as a change.
		prevPos = Integer.MAX_VALUE;
		g = MainCanvas.getCanvasGraphics();
		painter = new Painter(g);
		// For horizontal scrolling, width and height are swapped for the painter area.
		if (((Animator) this0).horizontal)
		{
			r = this0.rect;
			painter.begin(new Rect(r.x, r.y, r.height, r.width));
		}
		else
		{
			painter.begin(this0.rect);
		}
		endPos = this0.getStepSize();
		while (true)
		{
			AnimationTimer.sleep(10);
			if (Animator.isStopped(this0))
			{
				break;
			}
			// move half of the remaining distance each frame
			pos = (int) (pos + (Animator.getTargetPosition(this0) - pos) / 2.0F);
			// Number of whole steps covered. For example, pos 130 with step size 50 gives step 2
			// and a leftover offset of 30.
			step = pos / endPos;
			if (this0.complete || step != prevPos)
			{
				prevPos = step;
				// Within one step of the total, it snaps to step 1 with no offset.
				if (Animator.getTotalSteps(this0) - step <= 1)
				{
					this0.setStep(1);
					this0.offset = 0;
				}
				else
				{
					this0.setStep(Animator.getTotalSteps(this0) - step);
					this0.offset = pos - step * endPos;
				}
				if (!this0.isMoving())
				{
					this0.offset = 0;
				}
				else
				{
					this0.advance();
				}
				if (!this0.complete)
				{
					g2 = g;
					scrollAnim = this;
					if (((Animator) this0).horizontal)
					{
						if (Animator.getCurrentRect(scrollAnim.this0).x
								> Animator.getTargetRect(scrollAnim.this0).x)
						{
							// The arrow is drawn 50 px past the target on the side of travel. 20
							// is the Graphics.TOP | LEFT anchor.
							g2.drawImage(Animator.getArrowNext(),
									Animator.getTargetRect(scrollAnim.this0).x + 50,
									Animator.getTargetRect(scrollAnim.this0).y,	20);
						}
						else
						{
							g2.drawImage(Animator.getArrowPrev(),
									Animator.getTargetRect(scrollAnim.this0).x - 50,
									Animator.getTargetRect(scrollAnim.this0).y,	20);
						}

					}
					else
					{
						if (Animator.getCurrentRect(scrollAnim.this0).y
								> Animator.getTargetRect(scrollAnim.this0).y)
						{
							g2.drawImage(Animator.getArrowNext(),
									Animator.getTargetRect(scrollAnim.this0).x	,
									Animator.getTargetRect(scrollAnim.this0).y + 50, 20);
						}
						else
						{
							g2.drawImage(Animator.getArrowPrev(),
									Animator
											.getTargetRect(scrollAnim.this0).x	,
									Animator.getTargetRect(scrollAnim.this0).y
											- 50, 20);
						}
					}
					MainCanvas.flushCanvas();
				}
				// On low memory the whole screen is refreshed instead of drawing straight to the
				// buffer.
				if (Application.hasLowMemory)
				{
					MainCanvas.refreshCurrent();
				}
				else
				{
					this0.draw(g);
					MainCanvas.flushCanvas();
				}
			}
			else
			{
				// If the step is unchanged and the animation is not complete, it is over.
				break;
			}
		}
		painter.end();
		Animator.setRunning(this0, false);
	}
}
